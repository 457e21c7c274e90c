/*
 * Mutable holder for a person's name, phone number and postal address fields, filled through
 * setters and read back through getters with no validation or derived values.
 */
package com.galtador.tpcsdk.model;

/**
 * Model class for representing the user information
 */
public class UserDetails {
    /**
     * Every field starts as null and stays null until its setter runs, so each getter can return
     * null.
     */
    private String address1;
    private String address2;
    private String countryCode;
    private String locality;
    private String administrativeArea;
    private String name;
    private String phoneNumber;
    private String postalCode;

    /**
     * Getters hand back the stored reference directly, and nothing is trimmed, formatted or
     * combined.
     */
    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLocality() {
        return locality;
    }

    public String getAdministrativeArea() {
        return administrativeArea;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Setters store whatever they are given, including null or empty strings, replacing the
     * previous value without checks.
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setAdministrativeArea(String administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
