/*
 * Holds a user record that never changes. Constants.itemUser holds the logged-in one, whose id
 * BaseActivity and ProfileActivity send as user_id.
 */
package com.dorvaza.item;

public class ItemUser {

    private final String id, name, email, phone, authID, loginType;

    /**
     * LoginActivity fills email from the typed address, leaves phone and authID empty, and sets
     * loginType to "normal".
     */
    public ItemUser(String id, String name, String email, String phone, String authID, String loginType) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.authID = authID;
        this.loginType = loginType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAuthID() {
        return authID;
    }

    public String getLoginType() {
        return loginType;
    }
}
