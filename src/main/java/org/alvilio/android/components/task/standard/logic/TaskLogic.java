package org.alvilio.android.components.task.standard.logic;

import android.content.Intent;

import java.util.List;

/**
 * The logic of one task type of a standard task (text, photo, audio, numbered list, rating, no action), driven by
 * StandardTaskContent: it creates the task-type specific view, decides when the task can be done and turns the
 * answer into a task history entry.
 *
 * A Java interface so that StandardTaskContent can read its getters as properties (taskSpecificView,
 * requiredPermissions, permissionInfoResourceId) while the implementations override the get…() functions.
 *
 * @param <L> the task-type specific view
 */
public interface TaskLogic<L extends AbstractTaskContentLayout<?>> {

    /**
     * Creates the task-type specific view and sets the state of the done button.
     */
    void initialize();

    /**
     * The task-type specific view, or null for task types without one.
     */
    L getTaskSpecificView();

    /**
     * The permissions the task type needs (empty if none).
     */
    List<String> getRequiredPermissions();

    /**
     * The string resource explaining the required permissions, or 0 for none.
     */
    int getPermissionInfoResourceId();

    void onStart();

    void onShow();

    void onHide();

    void onStop();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Registers the answer as a task history entry and lets the task content continue.
     */
    void onDoneButtonClicked();
}
