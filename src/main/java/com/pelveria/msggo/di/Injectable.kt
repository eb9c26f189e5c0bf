/*
 * Declares an empty marker interface; implementing it adds no members.
 */
package com.pelveria.msggo.di

interface Injectable
