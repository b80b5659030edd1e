package de.lorsatro.sphinx.online.common.services.task;

import de.lorsatro.sphinx.online.common.services.task.vo.Task;
import de.lorsatro.sphinx.online.common.vo.Context;

import java.util.Collection;

/**
 * Templates for addFromTemplate are looked up by the task's domainName together with templateName,
 * so TEMPLATE_NAME_TASK_FOR_NODE may resolve to a different template in each domain.
 */
public interface ITaskService
{
    // ============================================= LOCAL ==============================================
    public static final String TEMPLATE_NAME_TASK_FOR_NODE = "task_for_node.txt";

    /**
     * Adds or updates a task. The caller must provide the task to be added or updated. If an identical task (same fields,
     * except the uuid) already exists, the call shall return this identical task.
     * 
     * @param atask the task to be stored in the database
     * @return Shall return the task, with filled fields for uuid, dbId etc.
     */
    public Task addOrUpdate(Task atask);

    /**
     * Add a task with data from a template. The template loaded is identified by (a) the domainName from the task and (b)
     * the templateName given by the caller. The given task must not contain a uuid. The properties map of the task must
     * contain any parameter necessary for the template. The caller may provide an additional "context", which will be used to
     * enhance or overwrite the values in the property map of the task.
     * 
     * @param atask the task to be stored in the database
     * @return Shall return the task, with filled fields for uuid, dbId etc.
     */
    public Task addFromTemplate(Task atask, String locale, String templateName, Context context);

    /**
     * Gets an task by its uuid. This must be unique.
     * 
     * @param uuid the uuid of the searched for task.
     * @return the task, null if not found.
     */
    public Task getByUuid(String uuid);

    /**
     * Removes a task identified by its uuid and the removes all documents linked to the components of this task. If the
     * UuidValue of the task is not found, nothing shall happen (i.e. don't warn about invalid uuid).
     * 
     * @param uuid the uuid identifying the task to be deleted.
     */
    public void remove(String uuid, boolean withDocuments);

    /**
     * Searched the existing tasks.
     * 
     * @param criteria - search parameters, uuid if no tomCheck specified but domainname is always mandatory.
     * @param timeOfModificationGreaterThan - optional parameter - returns only documents newer than supplied timestamp.
     * 
     * @return the found task(s).
     */
    public Collection<Task> find(Task criteria, Long timeOfModificationGreaterThan);

    /**
     * Deletes tasks by the provided search criteria. At least one searchfield (excluding domainname and dbId). Use with
     * caution. In doubt use query and then remove.
     * 
     * @param criteria - searchfields
     * @param timeOfModificationGreaterThan - optional parameter - returns only documents newer than supplied timestamp.
     * @param withDocuments - if true, all documents linked to the removed task will be removed, too.
     * @return number of deleted tasks.
     */
    public int removeTasks(Task criteria, Long timeOfModificationGreaterThan, boolean withDocuments);

    /**
     * Adds an ITaskServiceListener to the service.
     * 
     * @param l the listener to be added.
     */
    public void addTaskServiceListener(ITaskServiceListener l);

    /**
     * Removes an ITaskServiceListener from the service.
     * 
     * @param l the listener to be removed.
     */
    public void removeTaskServiceListener(ITaskServiceListener l);

    // =============================================== BEANS =============================================

    public interface ITaskServiceListener
    {
        /**
         * Takes a collection, so one notification can report several tasks.
         */
        public void tasksAdded(Collection<Task> tasks);

        /**
         * withDocuments has the same meaning as the flag of remove and removeTasks.
         */
        public void tasksRemoved(Collection<Task> tasks, boolean withDocuments);

        /**
         * Receives both the prior and the new task, so a listener can see what changed without
         * keeping its own copy.
         */
        public void taskChanged(Task oldTask, Task newTask);
    }

    // =============================================== REST ==============================================

    public interface REST
    {
        static final public String COMPONENT_PATH = "/task";
        /**
         * Resolves to "services/task" with no leading slash, because COMPONENT_PATH supplies the
         * separator; appending an operation path gives, e.g., "services/task/find".
         */
        static final String BASE_PATH = "services" + COMPONENT_PATH;
        /**
         * Each operation path starts with "/" and equals the Java method name, so it can be
         * appended to BASE_PATH as is.
         */
        static final String PATH_addOrUpdate = "/addOrUpdate";
        static final String PATH_addFromTemplate = "/addFromTemplate";
        static final String PATH_getByUuid = "/getByUuid";
        static final String PATH_remove = "/remove";
        static final String PATH_find = "/find";
        static final String PATH_removeTasks = "/removeTasks";

        // Request parameters
        static final public String PARAM_TASK = "task";
        /**
         * Parameter values mirror the argument names of the methods above, except "task", which
         * carries the argument named atask.
         */
        static final public String PARAM_CONTEXT = "context";
        static final public String PARAM_LOCALE = "locale";
        static final public String PARAM_TEMPLATE_NAME = "templateName";
        static final public String PARAM_UUID = "uuid";
        static final public String PARAM_timeOfModificationGreaterThan = "timeOfModificationGreaterThan";
        static final public String PARAM_withDocuments = "withDocuments";

    }

}
