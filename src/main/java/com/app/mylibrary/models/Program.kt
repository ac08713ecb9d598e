package com.app.mylibrary.models

class Program
