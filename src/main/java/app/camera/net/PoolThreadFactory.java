/*
 * Names each pool thread with a fixed prefix and a number from 1 upward.
 */
package app.camera.net;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PoolThreadFactory implements ThreadFactory {

    public AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        // getAndIncrement keeps the numbers unique when threads are made concurrently.
        return new Thread(r, "Acme-Thread-Pool-" + threadCounter.getAndIncrement());
    }

}
