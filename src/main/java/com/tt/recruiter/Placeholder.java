/*
 * Empty final class annotated to suppress all warnings.
 */
package com.tt.recruiter;

@SuppressWarnings("All")
public final class Placeholder {

}
