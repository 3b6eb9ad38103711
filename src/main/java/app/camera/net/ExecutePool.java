/*
 * Builds a thread pool sized from the CPU core count. The core thread count is the core count
 * capped at 8, and the maximum is twice that. The bounded queue holds 32 tasks per core, counted
 * before the cap. Threads above the core count end after 8 seconds idle. Threads come from
 * PoolThreadFactory, and refused tasks go to PoolRejectionHandler.
 */
package app.camera.net;

import android.util.Log;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutePool {

   public int cpuCount;
   public int queueCapacity;
   
   public BlockingQueue<Runnable> workQueue;
   public ThreadPoolExecutor executor;
   
   /**
    * INSTANCE is built on the first access to this holder class.
    */
   public static class InstanceHolder{
        public static final ExecutePool INSTANCE = new ExecutePool();
    }
    
    public ExecutePool(){

        try {
            // If the directory cannot be listed, listFiles returns null, and the exception path
            // falls back to 0.
            cpuCount = new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter()).length;
        }
        catch(Exception e) {
            e.printStackTrace();
            cpuCount = 0;
        }
        if(cpuCount < 1) {
            cpuCount = Runtime.getRuntime().availableProcessors();
        }
        if(cpuCount < 1) {
            cpuCount = 1;
        }

        Log.i("ExecutePool", "CPU cores: " + cpuCount);
        // 核心数
        cpuCount = Math.max(1, cpuCount);
        // 队列容量
        queueCapacity = cpuCount * 32;
        
        // With 12 cores, the queue holds 384 tasks, with 8 core threads and at most 16 threads.
        cpuCount = Math.min(8, cpuCount);

        workQueue = new ArrayBlockingQueue<>(queueCapacity);
        
        executor = new ThreadPoolExecutor(cpuCount, cpuCount * 2, 8, TimeUnit.SECONDS, workQueue, new PoolThreadFactory(), new PoolRejectionHandler(this));
    }


    
}
