/*
 * Three fixed billing library choices: two versioned entries and NONE.
 */
package app.billing;

public enum BillingLibrary {
    LIBRARY_V3, LIBRARY_V4, NONE
}
