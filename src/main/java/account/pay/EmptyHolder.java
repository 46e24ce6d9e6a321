/*
 * Single-constant enum with no fields or methods of its own.
 */
package account.pay;

public enum EmptyHolder {
    INIT;
}
