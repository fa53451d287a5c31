package com.tt.im.api.events;

/**
 * The base event class of the operation.
 */
public abstract class BaseOpEvent extends BaseEvent {
    /**
     * Outcome of the operation, SUCCESS or FAIL, fixed at construction.
     */
    private final Result result;

    protected BaseOpEvent(String type, Result result) {
        super(type);
        this.result = result;
    }

    /**
     * @return Get the result of the op.
     */
    public Result getResult() {
        return result;
    }

    /**
     * The result of the invocation.
     */
    public enum Result {
        SUCCESS,
        FAIL
    }
}
