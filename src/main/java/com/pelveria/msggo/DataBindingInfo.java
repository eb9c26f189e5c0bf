/*
 * Empty public class with only a no-argument constructor; it holds no state.
 */
package com.pelveria.msggo;

public class DataBindingInfo {
    public DataBindingInfo() {
    }
}
