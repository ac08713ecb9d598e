package com.app.mylibrary.network

import java.io.IOException

/*Create new Internet Exception class to handle no internet error*/
class InternetException : IOException()
