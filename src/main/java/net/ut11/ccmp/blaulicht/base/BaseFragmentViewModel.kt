/*
 * Keeps a count of pending loading jobs in the SavedStateHandle and derives a loading flag from
 * it. A coroutine started at construction writes count > 0 into the flag whenever the count
 * changes, and isLoading() exposes that flag. addLoadingJob raises the count only after a 500 ms
 * delay, while removeLoadingJob lowers it at once, so a zero or negative count reads as not
 * loading.
 */
package net.ut11.ccmp.blaulicht.base

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

private const val SSH_LOADING_QUEUE = "ssh-loading-queue"
private const val SSH_STATE = "ssh-loading"

@HiltViewModel
class BaseFragmentViewModel @Inject constructor(
    internal val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val loadingCount = savedStateHandle.getStateFlow(SSH_LOADING_QUEUE, 0)
    private val isLoading = savedStateHandle.getStateFlow(SSH_STATE, false)

    init {
        viewModelScope.launch {
            loadingCount.collect {
                this@BaseFragmentViewModel.savedStateHandle[SSH_STATE] = (it > 0)
            }
        }
    }

    fun isLoading() = isLoading

    fun addLoadingJob() {
        viewModelScope.launch {
            delay(500)
            this@BaseFragmentViewModel.savedStateHandle[SSH_LOADING_QUEUE] = loadingCount.value + 1
        }
    }

    fun removeLoadingJob() {
        this.savedStateHandle[SSH_LOADING_QUEUE] = loadingCount.value - 1
    }
}
