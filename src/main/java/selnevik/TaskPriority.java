/*
 * Declaration order sets each ordinal, which PriorityThreadPool's comparator sorts ascending.
 */
package selnevik;

public enum TaskPriority
{
    HIGH, NORMAL, LOW
}
