/*
 * Holds a screen's order list. fetchOrders runs the repository query in viewModelScope and
 * publishes a Loading state and then the repository's result through the read-only orders
 * LiveData.
 */
package com.norviza.collect.card.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norviza.collect.card.data.model.OrderListItem
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.repository.OrderRepository
import kotlinx.coroutines.launch

class OrderViewModel : ViewModel() {
    private val repository = OrderRepository()

    private val _orders = MutableLiveData<NetworkResult<List<OrderListItem>>>()
    val orders: LiveData<NetworkResult<List<OrderListItem>>> = _orders

    fun fetchOrders(type: Int, status: Int) {
        viewModelScope.launch {
            _orders.value = NetworkResult.Loading()
            // Each call starts its own coroutine, so overlapping fetches all write to orders and
            // the last one to finish wins.
            val result = repository.getOrderList(type, status)
            _orders.value = result
        }
    }
}
