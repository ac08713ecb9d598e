/*
 * A reply type with only BaseResponse's statusCode and statusDescription.
 */
package com.app.mylibrary.models

class AnonymousPayResponse : BaseResponse()
