/*
 * Holds cart details for the cart screen by starting a repository fetch when created and exposing
 * the repository's own LiveData as cartDetail.
 */
package com.app.mylibrary.ui.cart_module.cart_frag

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.mylibrary.models.CartResponse
import com.app.mylibrary.utils.Resource

class CartViewModel(private val cartRepository: CartRepository) : ViewModel() {
    val cartDetail: MutableLiveData<Resource<CartResponse>>

    init {
        // Fetching before the assignment still reaches observers, because postValue delivers later
        // on the main thread to the same LiveData object.
        fetchCartDetails()
        cartDetail = cartRepository.cartListResponse
    }

    fun fetchCartDetails() {
        cartRepository.fetchCartDetails()
    }
}
