/*
 * Keeps the checkout summary screen state in one MutableStateFlow and keeps it in step with cart
 * changes and network connectivity. Cart emissions and reconnects both write into uiState and then
 * call loadSummaryState. Losing the connection only raises an offline flag. Three StateFlows are
 * derived from uiState: the mapped screen state, the prompt and the visible error. The last two
 * are handed to constructor callbacks that collect them for the lifetime of viewModelScope.
 */
package app.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart4.CartRepository
import app.cart.Cart
import app.config.dm.DiProperty
import app.network2.NetworkStatusEvent
import app.network2.NetworkStatusEvents
import app.result2.DialogState
import app.summary.SummaryStateLoader.loadSummaryState
import app.summary2.SummaryFetcher
import app.ui.message.UiMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Callers supply two suspend collectors. They are started from init and run until viewModelScope
 * is cancelled. storeId has internal visibility, so it is readable elsewhere in the module.
 */
class CheckoutViewModel
    constructor(
        private val collectPromptState: suspend (StateFlow<UiMessage?>) -> Unit,
        private val collectVisibleErrorState: suspend (StateFlow<DialogState?>) -> Unit,
        internal val storeId: String,
    ) : ViewModel() {
        // ================================================================
        // ========================== UseCases ============================
        // ================================================================
        private val cartRepository: CartRepository by DiProperty(CartRepository::class)
        internal val getSummaryUseCase: SummaryFetcher by DiProperty(SummaryFetcher::class)
        private val networkStatusEvents: NetworkStatusEvents by DiProperty(NetworkStatusEvents::class)
        // The handler gets method references, so any path it takes ends in the two methods at the
        // end of the class, which set isOffline or showErrorHintView in uiState.
        internal val hintController =
            ZalmeLiaSummaryErrorHandler(
                showOfflineHintView = this::showOfflineHintView,
                showErrorHintView = this::showErrorHintView,
            )

        // Every write goes through update, which uses a compare-and-set loop and may rerun its
        // lambda under contention, so the lambdas here only copy the state.
        internal val uiState = MutableStateFlow(SummaryViewModelState())

        // StateFlow for cartState
        val cartStateFlow: StateFlow<ZalmeLiaSummaryState> =
            CartStateFlow(uiState)
                .stateIn(
                    scope = viewModelScope,
                    started = SharingStarted.Eagerly,
                    initialValue = uiState.value.toUiState(),
                )

        // Started eagerly in viewModelScope, so collection of uiState begins at construction and
        // does not wait for a subscriber. As a StateFlow it drops a value equal to the previous
        // one, so an unchanged prompt is not sent again when other fields change.
        private val promptStateFlow: StateFlow<UiMessage?> =
            SummaryStateFlow(uiState, this).stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = uiState.value.prompt,
            )

        // StateFlow for visibleError: 구독 즉시 1회 emit 되도록 하려면 StateFlow 사용
        private val visibleErrorStateFlow: StateFlow<DialogState?> =
            VisibleErrorFlow(uiState, this).stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = uiState.value.visibleError,
            )

        // This block must stay below the StateFlow properties. Kotlin runs initializers and init
        // blocks in declaration order, so moving it up would pass the callbacks flows that are not
        // yet initialized.
        init {
            viewModelScope.launch { collectCartState() }
            viewModelScope.launch { collectNetworkStatus() }
            viewModelScope.launch { collectPromptState(promptStateFlow) }
            viewModelScope.launch { collectVisibleErrorState(visibleErrorStateFlow) }
        }

        // Maps each SummaryViewModelState to its UI form with toUiState. For example, a cart
        // update in uiState yields one new ZalmeLiaSummaryState for cartStateFlow.
        private class CartStateFlow(
            private val uiState: MutableStateFlow<SummaryViewModelState>,
        ) : Flow<ZalmeLiaSummaryState> {
            override suspend fun collect(collector: FlowCollector<ZalmeLiaSummaryState>) {
                uiState.collect(CartStateCollector(collector))
            }

            private class CartStateCollector(
                private val collector: FlowCollector<ZalmeLiaSummaryState>,
            ) : FlowCollector<SummaryViewModelState> {
                override suspend fun emit(value: SummaryViewModelState) {
                    collector.emit(value.toUiState())
                }
            }
        }

        private class SummaryStateFlow(
            private val uiState: MutableStateFlow<SummaryViewModelState>,
            private val viewModel: CheckoutViewModel,
        ) : Flow<UiMessage?> {
            override suspend fun collect(collector: FlowCollector<UiMessage?>) {
                uiState.collect(SummaryStateCollector(collector, viewModel))
            }

            private class SummaryStateCollector(
                private val collector: FlowCollector<UiMessage?>,
                private val viewModel: CheckoutViewModel,
            ) : FlowCollector<SummaryViewModelState> {
                /**
                 * The received value is ignored and uiState is read again. If uiState changed
                 * between the emission and this read, the newer prompt is the one emitted.
                 */
                override suspend fun emit(value: SummaryViewModelState) {
                    // uiState 업데이트 시 prompt 값만 emit
                    val prompt = viewModel.uiState.value.prompt
                    collector.emit(prompt)
                }
            }
        }

        private class VisibleErrorFlow(
            private val uiState: MutableStateFlow<SummaryViewModelState>,
            private val viewModel: CheckoutViewModel,
        ) : Flow<DialogState?> {
            override suspend fun collect(collector: FlowCollector<DialogState?>) {
                uiState.collect(VisibleErrorCollector(collector, viewModel))
            }

            private class VisibleErrorCollector(
                private val collector: FlowCollector<DialogState?>,
                private val viewModel: CheckoutViewModel,
            ) : FlowCollector<SummaryViewModelState> {
                /**
                 * As with the prompt, the field is taken from the current uiState value, not from
                 * the state passed in.
                 */
                override suspend fun emit(value: SummaryViewModelState) {
                    // uiState 업데이트 시 visibleError 값만 emit
                    val visibleError = viewModel.uiState.value.visibleError
                    collector.emit(visibleError)
                }
            }
        }

        // ================================================================
        // ========================= Private Intents ======================
        // ================================================================
        private suspend fun collectCartState() {
            // CartRepository 변경 추적 → 서버 동기화 & 로컬 캐시 업데이트
            cartRepository.cart
                .collect(object : FlowCollector<Cart> {
                    // Carts are handled one at a time, in order. The next cart waits until
                    // summaryFetchWork, including loadSummaryState, returns.
                    override suspend fun emit(value: Cart) {
                        summaryFetchWork(value)
                    }
                })
        }

        // The cart is written before loadSummaryState runs, so the summary load starts only after
        // uiState already holds the new cart.
        private suspend fun summaryFetchWork(value: Cart) {
            // 서버 연동을 위해 현재 카트 상태를 로컬 캐시 및 서버 상태에 반영
            uiState.update { state -> state.copy(cart = value) }
            // The backend keeps one cart per store, so the summary is fetched by storeId after
            // every cart change.
            loadSummaryState()
        }

        private suspend fun collectNetworkStatus() {
            networkStatusEvents.events.collect(object : FlowCollector<NetworkStatusEvent> {
                // A connected event starts a fresh load. A disconnected event only sets isOffline
                // and leaves the rest of the state as it was.
                override suspend fun emit(value: NetworkStatusEvent) {
                    // network 상태 변화 → 힌트 플래그 및 재조회 처리
                    if (value.connected) loadSummaryState() else showOfflineHintView()
                }
            })
        }

        // Each call launches a separate coroutine, so calling this twice seeds the cart twice and
        // runs two summary loads at the same time.
        fun startCollecting() {
            viewModelScope.launch { load() }
        }

        // Seeds uiState from the repository's current cart without waiting for an emission, so the
        // summary load can start before collectCartState delivers anything.
        private suspend fun load() {
            // 1) 초기 구독 직후 로컬 캐시를 health 포함하여 빠르게 주입
            val currentState = cartRepository.cart.value
            uiState.update { state ->
                val changeUiState =
                    state.copy(
                        cart = currentState,
                    )
                changeUiState
            }
            //  network 상태 state 기준 error처리에 따른 서버 통신 한번 시행
            loadSummaryState()
        }

        // Sets isOffline to true. It is called from hintController and from collectNetworkStatus
        // on a disconnect.
        private fun showOfflineHintView() =
            uiState.update { state ->
                state.copy(isOffline = true)
            }

        // Sets showErrorHintView to true. It is reached only through hintController.
        private fun showErrorHintView() =
            uiState.update { state ->
                state.copy(showErrorHintView = true)
            }
    }
