package com.app.mylibrary.models

class CardPaymentResponse : BaseResponse()
