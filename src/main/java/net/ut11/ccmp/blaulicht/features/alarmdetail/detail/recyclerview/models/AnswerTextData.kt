/*
 * Answer text row model; editing response or flipping changed yields unequal data, so the row is
 * bound again.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models

data class AnswerTextData(
    val alarmIsActive: Boolean,
    val response: String,
    val sentResponse: String,
    val changed: Boolean
) : AlarmDetailModel(), DiffAble {
    override val viewHolderId: Int = DiffAble.ANSWER_TEXT
}
