/*
 * Holds a game task detail: a nullable task list plus level, image, score and counters. Each Task
 * reports its state only by testing its button code.
 */
package com.tt.tomato.data.model

data class GameTaskDetailEntity(
    val gameCenterTaskList: List<Task>?,
    val gameLevel: String?,
    val gameLeveImg: String?,
    val gameScore: Long?,
    val kingTask: Int?,
    val doneKingTask: Int?
) {

    data class Task(
        val id: Long?,
        val taskImage: String?,
        val taskItem: String?,
        val taskCount: Int?,
        val redirect: TaskRedirect?,
        val doneCount: Long?,
        val needCount: Long?,
        val reward: Long?,
        val taskStatus: Int?,
        val button: Int?,
        val gameImage: String?
    ) {

        /**
         * True only when the button code is 3; a null button yields false.
         */
        fun isComplete(): Boolean {
            return button != null && button == 3
        }

        /**
         * True only when the button code is 2; a null button yields false.
         */
        fun isReachedLimit(): Boolean {
            return button != null && button == 2
        }
    }
}
