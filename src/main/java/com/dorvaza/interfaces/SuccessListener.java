/*
 * LoginActivity and ProfileActivity use it for requests whose answer is only a status and a
 * message.
 */
package com.dorvaza.interfaces;

public interface SuccessListener {
    void onStart();

    void onEnd(String success, String serverSuccess, String message);
}
