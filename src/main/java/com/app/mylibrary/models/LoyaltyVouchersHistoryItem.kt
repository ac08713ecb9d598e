package com.app.mylibrary.models

class LoyaltyVouchersHistoryItem
