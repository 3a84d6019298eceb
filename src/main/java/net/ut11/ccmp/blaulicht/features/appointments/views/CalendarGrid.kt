/*
 * Lays out the rows built by CalendarViewModel on a six-column grid. Headers and the empty-month
 * placeholder span all columns, date labels take one column, and appointments fill the other five.
 * setup must run before submitEvents, because it installs the layout manager, the divider
 * decoration and the ListAdapter that submitEvents casts to. The adapter diffs rows with
 * CalDiffUtil and passes the whole new row as the change payload, so changed rows rebind in place.
 * Appointment cards are colored by type, and a tap reports the appointment id through the
 * AppointmentClick callback given to setup.
 */
package net.ut11.ccmp.blaulicht.features.appointments.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.database.entity.Appointment
import net.ut11.ccmp.blaulicht.databinding.ItemCalendarAppointmentBinding
import net.ut11.ccmp.blaulicht.databinding.ItemCalendarDateBinding
import net.ut11.ccmp.blaulicht.databinding.ItemCalendarEmptyBinding
import net.ut11.ccmp.blaulicht.databinding.ItemCalendarHeaderBinding
import net.ut11.ccmp.blaulicht.databinding.ItemCalendarSpacerBinding

private const val GRID_SIZE = 6

class CalendarGrid : RecyclerView {

    interface AppointmentClick {
        fun onClick(id: String)
    }

    /**
     * Assigned in setup. Appointment holders read it when a card is tapped.
     */
    private lateinit var onAppointmentClickImpl: AppointmentClick

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context:Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
    /**
     * The cast throws unless setup has already installed CalendarAdapter.
     */
    fun submitEvents(events: List<CalModel>) = (adapter as CalendarAdapter).submitList(events)
    fun setup(onAppointmentClickImpl: AppointmentClick) {
        val layoutManager =
            GridLayoutManager(context, ViewTypes.COLUMN_SIZE)
        this.onAppointmentClickImpl = onAppointmentClickImpl
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Width of a date label in columns. An appointment takes COLUMN_SIZE minus this, so a
            // date and its first appointment share one grid row.
            private val date: Int = 1
            override fun getSpanSize(position: Int): Int {
                return when (adapter?.getItemViewType(position)) {
                    ViewTypes.APPOINTMENT -> ViewTypes.COLUMN_SIZE - date
                    ViewTypes.DATE -> date
                    // Spacers fall to the default of one column, which leaves five columns for the
                    // next appointment in the same row. That keeps later appointments aligned
                    // under the first.
                    ViewTypes.EMPTY, ViewTypes.HEADER -> ViewTypes.COLUMN_SIZE
                    else -> 1
                }
            }
        }
        this.layoutManager = layoutManager
        this.addItemDecoration(CalDecorator())
        setHasFixedSize(true)
        adapter = CalendarAdapter()
    }


    /**
     * Model
     */
    sealed class CalModel
    data class CalSpace(val id: Long) : CalModel()
    data class CalEmptyMonth(val id: Long) : CalModel()
    data class CalAppointment(val appointment: Appointment, val hasMultipleFws: Boolean) : CalModel()
    data class CalDate(val id: Long, val text: String) : CalModel()
    data class CalHeader(val id: Long, val weekNumber: Int) : CalModel()

    /**
     * Adapter
     */
    private inner class CalendarAdapter :
        ListAdapter<CalModel, CalViewHolder<ViewBinding, CalModel>>(CalDiffUtil()) {

        /**
         * The three colors are resolved once per adapter. getHeaderColor reuses them on every
         * bind.
         */
        private val alarmColorInt: Int = ContextCompat.getColor(context, Appointment.getColorResForType("alarm"))
        private val infoColorInt: Int = ContextCompat.getColor(context, Appointment.getColorResForType("info"))
        private val defaultColorInt: Int = ContextCompat.getColor(context, Appointment.getColorResForType(""))

        init {
            // Stable ids come from getItemId. Date and spacer rows get distinct ids from the view
            // model's running counter.
            setHasStableIds(true)
        }

        /**
         * Only appointment rows have a type. Every other row gets the default color, which those
         * holders do not use.
         */
        private fun getHeaderColor(item: CalModel): Int {
            return if (item is CalAppointment) {
                when(item.appointment.type) {
                    "info" -> infoColorInt
                    "alarm" -> alarmColorInt
                    else -> defaultColorInt
                }
            } else {
                defaultColorInt
            }
        }

        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            return when (item) {
                is CalAppointment -> {
                    ViewTypes.APPOINTMENT
                }

                is CalSpace -> {
                    ViewTypes.SPACE
                }

                is CalDate -> {
                    ViewTypes.DATE
                }

                is CalEmptyMonth -> {
                    ViewTypes.EMPTY
                }

                is CalHeader -> {
                    ViewTypes.HEADER
                }
            }
        }

        override fun getItemId(position: Int): Long {
            return when (val item: CalModel = getItem(position)) {
                is CalAppointment -> item.appointment.id.hashCode().toLong()
                is CalSpace -> item.id
                is CalDate -> item.id
                is CalEmptyMonth -> item.id
                is CalHeader -> item.id
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): CalViewHolder<ViewBinding, CalModel> {
            // The branches create holders with different generic types. The cast treats them as
            // one type, and bind receives the matching model only because getItemViewType maps
            // each CalModel subclass to exactly one view type.
            @Suppress("UNCHECKED_CAST")
            return when (viewType) {
                ViewTypes.APPOINTMENT -> AppointmentViewHolder(
                    ItemCalendarAppointmentBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )

                ViewTypes.SPACE -> SpaceViewHolder(
                    ItemCalendarSpacerBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )

                ViewTypes.DATE -> DateViewHolder(
                    ItemCalendarDateBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )

                ViewTypes.EMPTY -> EmptyViewHolder(
                    ItemCalendarEmptyBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )

                ViewTypes.HEADER -> HeaderViewHolder(
                    ItemCalendarHeaderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )

                else -> throw IllegalStateException()
            } as CalViewHolder<ViewBinding, CalModel>
        }

        override fun onBindViewHolder(
            holder: CalViewHolder<ViewBinding, CalModel>, position: Int
        ) {
            val item = getItem(position)
            holder.bind(item, getHeaderColor(item), position)
        }

        override fun onBindViewHolder(
            holder: CalViewHolder<ViewBinding, CalModel>, position: Int, payloads: MutableList<Any>
        ) {
            // Payloads hold new models (see getChangePayload), and the last one is the newest, so
            // the holder rebinds from it. With no model payload, this falls back to the
            // two-argument bind.
            if (payloads.isNotEmpty() && payloads.last() is CalModel) {
                val model = payloads.last() as CalModel
                holder.bind(model, getHeaderColor(model), position)
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

    }

    /**
     * DiffUtil
     */
    private inner class CalDiffUtil : DiffUtil.ItemCallback<CalModel>() {
        /**
         * Rows match only within the same subclass. Appointments match by appointment id, and all
         * other rows by their generated id.
         */
        override fun areItemsTheSame(oldItem: CalModel, newItem: CalModel): Boolean {
            return when (oldItem) {
                is CalSpace -> {
                    if (newItem is CalSpace) {
                        oldItem.id == newItem.id
                    } else {
                        false
                    }
                }

                is CalEmptyMonth -> {
                    if (newItem is CalEmptyMonth) {
                        oldItem.id == newItem.id
                    } else {
                        false
                    }
                }

                is CalAppointment -> {
                    if (newItem is CalAppointment) {
                        oldItem.appointment.id == newItem.appointment.id
                    } else {
                        false
                    }
                }

                is CalDate -> {
                    if (newItem is CalDate) {
                        oldItem.id == newItem.id
                    } else {
                        false
                    }
                }

                is CalHeader -> {
                    if (newItem is CalHeader) {
                        oldItem.id == newItem.id
                    } else {
                        false
                    }
                }
            }
        }

        override fun areContentsTheSame(oldItem: CalModel, newItem: CalModel): Boolean {
            return when (oldItem) {
                is CalSpace -> {
                    // Spacers and placeholders show nothing that depends on their fields, so any
                    // two of the same kind count as unchanged and are not rebound.
                    newItem is CalSpace
                }

                is CalEmptyMonth -> {
                    newItem is CalEmptyMonth
                }

                is CalAppointment, is CalDate, is CalHeader -> {
                    // Data-class equality compares every field, so a change to the appointment or
                    // to hasMultipleFws triggers a rebind.
                    oldItem == newItem
                }
            }
        }

        override fun getChangePayload(oldItem: CalModel, newItem: CalModel): Any? {
            // The whole new model is the payload. The three-argument onBindViewHolder reads it
            // back.
            return newItem
        }
    }

    /**
     * ViewTypes
     */
    private class ViewTypes {
        companion object {
            const val APPOINTMENT = 0
            const val SPACE = 1
            const val DATE = 2
            const val EMPTY = 3
            const val HEADER = 4
            /**
             * Number of grid columns. The span sizes in setup and the divider position in
             * CalDecorator are derived from it.
             */
            const val COLUMN_SIZE = 6
        }
    }

    /**
     * View Holder
     */
    private abstract class CalViewHolder<VB : ViewBinding, T : CalModel>(
        protected val binding: VB) : ViewHolder(binding.root) {
        /**
         * The default does nothing. SpaceViewHolder keeps it, since a spacer only takes up room.
         */
        open fun bind(a: T, headerColor: Int, position: Int) {}
    }

    private inner class AppointmentViewHolder(binding: ItemCalendarAppointmentBinding) :
        CalViewHolder<ItemCalendarAppointmentBinding, CalAppointment>(binding) {
        override fun bind(a: CalAppointment, headerColor: Int, position: Int) {
            super.bind(a, headerColor, position)
            // The listener is replaced on every bind, so a recycled holder reports the appointment
            // currently bound to it.
            binding.root.setOnClickListener {
                onAppointmentClickImpl.onClick(a.appointment.id)
            }

            binding.mvcTypeColor.setCardBackgroundColor(headerColor)
            binding.tvAuthor.text = a.appointment.author.name
            binding.tvTitle.text = a.appointment.customerName
            binding.tvBody.text = a.appointment.shortText
            binding.tvDate.text = a.appointment.formattedDate
            // The customer name is shown only when more than one customer participation is
            // configured.
            binding.tvTitle.visibility = if (a.hasMultipleFws) VISIBLE else GONE
            binding.ivLocation.visibility = if (a.appointment.location != null) VISIBLE else GONE
        }
    }

    private inner class SpaceViewHolder(binding: ItemCalendarSpacerBinding) :
        CalViewHolder<ItemCalendarSpacerBinding, CalSpace>(binding)

    private inner class DateViewHolder(binding: ItemCalendarDateBinding) :
        CalViewHolder<ItemCalendarDateBinding, CalDate>(binding) {
        override fun bind(a: CalDate, headerColor: Int, position: Int) {
            super.bind(a, headerColor, position)
            binding.tvDate.text = a.text
        }
    }

    private inner class EmptyViewHolder(binding: ItemCalendarEmptyBinding) :
        CalViewHolder<ItemCalendarEmptyBinding, CalEmptyMonth>(binding) {
        override fun bind(a: CalEmptyMonth, headerColor: Int, position: Int) {
            super.bind(a, headerColor, position)
            // Holders are recycled, so the running animation is cancelled before the calendar
            // animation is loaded again and looped at half speed.
            binding.avCal.cancelAnimation()
            binding.avCal.clearAnimation()
            binding.avCal.speed = 0.5f
            binding.avCal.setAnimation(R.raw.calendar)
            binding.avCal.loop(true)
            binding.avCal.playAnimation()
        }
    }

    private inner class HeaderViewHolder(binding: ItemCalendarHeaderBinding) :
        CalViewHolder<ItemCalendarHeaderBinding, CalHeader>(binding) {
        override fun bind(a: CalHeader, headerColor: Int, position: Int) {
            super.bind(a, headerColor, position)
            // The week number comes from the Section built in the view model.
            binding.tvHeader.text =
                binding.root.context.getString(R.string.appointment_header, a.weekNumber)
        }
    }

    /**
     * Design Element
     */
    private inner class CalDecorator : ItemDecoration() {

        /**
         * Stroke width is one density-independent pixel.
         */
        private val paint: Paint = Paint().apply {
            color = context.getColor(R.color.cal_color_div)
            strokeWidth = context.resources.displayMetrics.density
        }
        private val maxSteps: Int = 30
        /**
         * Grows by one on every onDraw. It resets to 1 only when the list holds one row or none,
         * so the grow animation restarts when appointments come back.
         */
        private var stepCount: Int = 1
        private val yStepMetrics: Float = resources.displayMetrics.ydpi / maxSteps

        override fun onDraw(c: Canvas, parent: RecyclerView, state: State) {
            super.onDraw(c, parent, state)
            // no items (cause no header)
            if (adapter?.itemCount == 1 || adapter?.itemCount == 0) {
                stepCount = 1
                return
            }
            // The line is drawn at the right edge of the first column, between the date labels and
            // the appointments.
            val xStep = parent.width.toFloat() / ViewTypes.COLUMN_SIZE
            // yStepMetrics is ydpi / 30. For example, with a height of 1000 px and ydpi 400, it is
            // about 13.33, so each frame extends the line by about 75 px and reaches the full
            // height after about 14 frames.
            val yStep = (parent.height / yStepMetrics) * stepCount
            c.drawLine(xStep, 0f, xStep, yStep, paint)
            stepCount++
            if (parent.height > yStep) {
                // invalidate schedules another draw, which extends the line again until it passes
                // the view's height. This animates the divider growing downward.
                invalidate()
            }
        }

    }
}
