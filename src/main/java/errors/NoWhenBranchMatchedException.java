/*
 * Unchecked exception type adding nothing to RuntimeException.
 */
package errors;

public final class NoWhenBranchMatchedException extends RuntimeException {
}
