/*
 * Top-level areas a statistic event is filed under; AbstractStatisticEventLogger stores the
 * constant's name.
 */
package org.alvilio.kotlinnative.statistics

enum class StatisticModule {
    Core,
    TherapyPlan,
    Story,
    Competence,
    Training,
    Task,
    Questionnaire,
    FavoriteTasks,
    CoachTasks,
    Coach,
    AbstinenceCounter,
    Motivation,
    FollowUpAction,
    EmergencyArea,
    Tracker,
}
