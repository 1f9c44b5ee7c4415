/* Stand-in for the maker's platform (Poseidon): a piece of work that subclasses give in run(). */
package com.nokia.em.poseidon.util.concurrency;

public abstract class Worker implements Runnable {
}
