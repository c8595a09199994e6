/*
 * Task whose result comes from perform calling complete, which stores the result and sets the
 * completion flag that executeSyncWithTimeout polls.
 */
package com.cyrezo.fora.util.task;

import com.cyrezo.fora.util.WaitableFlag;

public abstract class AbstractTask extends ResultTask {
    
    protected WaitableFlag completion = new WaitableFlag();
    
    public abstract void perform();
    
    @Override
    public Object execute() {
        perform();
        return getResult();
    }
    
    public void complete(Object result){
        setResult(result);
        completion.set(true);
    }
    
    public WaitableFlag getCompletion(){
        return completion;
    }
}
