/*
 * Selectable country entry holding a code, a name and a numeric code. Equality and hashing use
 * only countryCode, so entries that differ in name or selection still match in sets and lookups.
 */
package com.mingle.twine.models;

import java.io.Serializable;
import java.util.Objects;

public class Country implements Serializable {

    private String countryCode;
    private String countryName;
    private String numericCode;
    private boolean isSelected;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getNumericCode() {
        return numericCode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass instance never equals a Country.
        if (o == null || Country.class != o.getClass()) return false;
        final Country country = (Country) o;
        // This object's countryCode must be non-null for the comparison to run.
        return countryCode.equals(country.countryCode);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts a null code, so hashing never throws.
        return Objects.hash(countryCode);
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setNumericCode(String numericCode) {
        this.numericCode = numericCode;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
