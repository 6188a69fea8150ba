/*
 * Lets a periodic pool ask whether each UI tick must wait for an explicit resume.
 */
package com.dalrora.task;

public interface IPeriodicTask {
    boolean getNeedPush();
}
