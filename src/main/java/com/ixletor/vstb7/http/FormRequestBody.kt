package com.ixletor.vstb7.http

/**
 * Specific functionality facilitating the handling of form request bodies.
 */
interface FormRequestBody {

    /**
     * Number of form fields represented by this request body
     */
    val count: Int

    /**
     * States whether this request body's form field value at the given index is in need of being
     * encoded or not - true if needed, false otherwise.
     */
    fun isFormFieldEncoded(index: Int): Boolean

    /**
     * Retrieves the form field entry at the given index - both the name and the value are expressed
     * in raw form.
     */
    fun formFieldEntryAt(index: Int): Pair<String, String>
}
