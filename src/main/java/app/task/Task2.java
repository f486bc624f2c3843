/*
 * Declares a generic task whose only operation, run, takes and returns nothing.
 */
package app.task;

public interface Task2<T> {

	void run();
}
