/*
 * Callable that returns the same stored TaskResult on every call, computing nothing.
 */
package concurrent;

import tasks.TaskResult;

import java.util.concurrent.Callable;

public final class ConstantCallable implements Callable {
    public final TaskResult value;

    public ConstantCallable(TaskResult value) {
        this.value = value;
    }

    @Override
    public final Object call() throws Exception {
        return value;
    }
}
