/*
 * Declares a generic task contract: execute, prepare, then report success with a T result or
 * failure.
 */
package com.sg.velnoto.engine;

public interface IExecutor<T>
{

	public abstract void execute();

	public abstract void onPrepare();

	public abstract void onExecuteSuccess(T result);

	public abstract void onExecuteFail(Exception ex);
}
