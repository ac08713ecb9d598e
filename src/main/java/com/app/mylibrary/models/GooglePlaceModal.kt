package com.app.mylibrary.models

class GooglePlaceModal
