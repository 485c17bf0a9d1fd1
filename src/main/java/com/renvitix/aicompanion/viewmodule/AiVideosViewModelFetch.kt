package com.renvitix.aicompanion.viewmodule

import androidx.lifecycle.viewModelScope

/** Asks for the lesson detail and posts its player type on [AiVideosViewModel.playerTypeResult]. */
internal fun fetchPlayerType(param: HashMap<String, Any?>, viewModel: AiVideosViewModel) {
    RequestPlayerTypeLauncher(param, viewModel).launch(viewModel.viewModelScope)
}

/** Asks for the lesson detail and posts it on [AiVideosViewModel.videoSource]. */
internal fun fetchAIVideoJsInfo(param: HashMap<String, Any?>, viewModel: AiVideosViewModel) {
    RequestAIVideoJsInfoBlock(param, viewModel).launchIn(viewModel.viewModelScope)
}
