package com.app.mylibrary.models

class LoyaltyPointsHistoryItem
