/*
 * Wraps a result with a Status, optional data and a message, which only the error factory sets.
 */
package com.pelveria.msggo.data

data class Resource<out T> (val status: Status, val data: T?, val message: String?){
    companion object {
        fun <T> success(data: T?) = Resource<T> (status = Status.SUCCESS, data = data, message = null)

        fun <T> error(msg: String, data: T?) = Resource<T>(status = Status.ERROR, data = data, message = msg)

        /**
         * Loading keeps whatever data is passed in, which may be null.
         */
        fun <T> loading(data: T?) = Resource<T>(status = Status.LOADING, data = data, message = null)
    }
}
