/*
 * Passes the task id and its cancellation state to the controller's schedule method. The state is
 * read from the manager when this task runs, not when it is built.
 */
package com.cyrezo.fora.dictionary2;

import com.cyrezo.fora.search.callback.SearchController;

//*****************************************************************************
// class ScheduleTask
//
//*****************************************************************************
class ScheduleTask implements Runnable
{
    final SearchController controller;
    final long id;
    final DictionaryManager manager;

    ScheduleTask(DictionaryManager manager, SearchController controller, long id)
    {
        this.manager = manager;
        this.controller = controller;
        this.id = id;
    }

    public void run()
    {
        controller.schedule(id, manager.isTaskCancelled(id));
    }
}
