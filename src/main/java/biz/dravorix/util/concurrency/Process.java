/*
 * Marker type for the runnable units these concurrency classes schedule.
 */
package biz.dravorix.util.concurrency;

public abstract interface Process
  extends Runnable
{}
