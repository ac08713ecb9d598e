/*
 * A class with no fields or members, so instances carry no data.
 */
package com.app.mylibrary.models

class ExtraBillingAccKeys
