/*
 * Holds a label's id, name and status, plus an added flag that equality ignores. Equality, hashing
 * and ordering all rest on the id, and equality also compares name and status without regard to
 * case.
 */
package com.mingle.twine.models;

import java.io.Serializable;

public class Label implements Comparable<Label>, Serializable {
    public static final String STATUS_NEW = "new";
    public static final int ADD_NEW_TAG_LABEL_ID = -11;
    public static final String LABEL_NONE = "none";
    public static final int NONE_TAG_ID = -1;

    private int id;
    private String name;
    private String status;
    private boolean isAdded;

    public Label(int id, String name, String status) {
        this.id = id;
        this.name = name;
        this.status = status;
        isAdded = false;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public String getName() {
        return name;
    }

    public boolean isAdded() {
        return isAdded;
    }

    /**
     * Labels (3, "Work", "NEW") and (3, "work", "new") are equal. A null name or status equals
     * only another null.
     */
    @Override
    public boolean equals(Object other) {
        boolean isEqual = false;
        if (other instanceof Label) {
            Label otherLabel = (Label) other;
            isEqual = id == otherLabel.id;
            if (isEqual && (name != null || otherLabel.name != null)) {
                isEqual = name != null && name.equalsIgnoreCase(otherLabel.name);
            }

            if (isEqual && (status != null || otherLabel.status != null)) {
                isEqual = status != null && status.equalsIgnoreCase(otherLabel.status);
            }
        }
        return isEqual;
    }

    /**
     * Equal labels always share an id, so this hash agrees with equals.
     */
    @Override
    public int hashCode() {
        return id;
    }

    public int getId() {
        return id;
    }

    /**
     * The argument comes first, so sorting puts higher ids first; for example, id 5 sorts before
     * id 3.
     */
    @Override
    public int compareTo(Label o) {
        return Integer.compare(o.getId(), id);
    }
}
