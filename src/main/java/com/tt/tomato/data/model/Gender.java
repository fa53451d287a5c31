package com.tt.tomato.data.model;

/**
 * Lowercase constant names are what name() and valueOf() use.
 */
public enum Gender {

    // <=============================> FIELDS

    /**
     * 性别为男
     */
    male,

    /**
     * 性别为女
     */
    female

    // END OF FIELDS <=============================>

}
