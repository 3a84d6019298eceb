/*
 * Backs the alarm feed screen by holding the alarm's feed list from the repository and running
 * message and image uploads. Each upload pushes Sending, then a success or failure state, then
 * Default through a channel that stateIn turns into screenState. A successful upload also puts the
 * returned item at the head of feedItems.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.feed

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.features.alarmdetail.feed.recyclerview.FeedAdapterData
import net.ut11.ccmp.blaulicht.repository.FeedRepository
import net.ut11.ccmp.blaulicht.repository.SuccessData
import net.ut11.ccmp.blaulicht.utils.imagepicker.ImageResizer

@HiltViewModel
class FeedViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val feedRepository: FeedRepository
) : ViewModel() {
    /**
     * Unlimited channel: sends never suspend, and values queue until the stateIn collector takes
     * them. While screenState has no subscribers that collection stops, so queued values wait
     * until a subscriber returns.
     */
    private val _screenState: Channel<State> = Channel(Channel.UNLIMITED)
    /**
     * Starts at Default. A StateFlow keeps only its latest value, so a slow subscriber can miss a
     * short-lived state such as Sending.
     */
    val screenState: StateFlow<State> = _screenState.receiveAsFlow().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        Default
    )

    /**
     * The !! makes construction throw if the saved state has no "alarmID" entry.
     */
    private val alarmId: String = savedStateHandle.get<String>("alarmID")!!

    private val _feedItems = MutableStateFlow<List<FeedAdapterData>>(emptyList())
    val feedItems: StateFlow<List<FeedAdapterData>> = _feedItems.asStateFlow()

    init {
        // Each repository emission replaces the whole list, so items prepended by a send remain
        // only until the next emission.
        viewModelScope.launch(Dispatchers.Default) {
            feedRepository.getFeedAdapterItems(alarmId).collect {
                _feedItems.emit(it)
            }
        }
    }


    /**
     * Default is sent from a new coroutine after the job ends, so it queues behind the job's
     * result state. If viewModelScope is already cancelled by then, that launch does not run.
     */
    private fun completeWithDefaultState(job: Job) {
        job.invokeOnCompletion {
            viewModelScope.launch {
                _screenState.send(Default)
            }
        }
    }

    fun sendMessage(message: String) {
        // Passing NonCancellable detaches the job from viewModelScope, so the upload keeps running
        // after the ViewModel is cleared.
        val job = viewModelScope.launch(NonCancellable) {
            _screenState.send(Sending)
            feedRepository.sendMessage(message, alarmId).apply {
                if (this is SuccessData<*>) {
                    val data = this.data as FeedAdapterData
                    // With [b, a] shown, a new item c gives [c, b, a], newest first.
                    _feedItems.update { current ->
                        listOf(data) + current
                    }
                    _screenState.send(SendingMessageSuccess)
                } else {
                    _screenState.send(SendingFailed)
                }
            }
        }

        completeWithDefaultState(job)

    }

    fun sendImage(context: Context, uri: Uri) {
        val job = viewModelScope.launch(NonCancellable) {
            _screenState.send(Sending)
            // The upload uses the URI that the resizer returns, not the picked one.
            val sizedDownUri = ImageResizer.downsizeImageSuspending(uri, context)

            feedRepository.sendImage(context, sizedDownUri, alarmId)
                .apply {
                    if (this is SuccessData<*>) {
                        val data = this.data as FeedAdapterData
                        _feedItems.update { current ->
                            listOf(data) + current
                        }
                        _screenState.send(SendingImageSuccess)
                    } else {
                        _screenState.send(SendingFailed)
                    }
                }
        }

        completeWithDefaultState(job)

    }

    sealed class State

    object Default : State()
    object Sending : State()
    object SendingFailed : State()
    object SendingImageSuccess : State()
    object SendingMessageSuccess : State()
}
