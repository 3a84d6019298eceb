/*
 * Answer options row model; any change to answerType, alarmIsActive or inactiveNotice counts as
 * changed content.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models

data class AnswerOptionsData(
    val answerType: Int,
    val alarmIsActive: Boolean,
    val inactiveNotice: Int
) : AlarmDetailModel(), DiffAble {
    override val viewHolderId: Int = DiffAble.ANSWER_OPTIONS
}
