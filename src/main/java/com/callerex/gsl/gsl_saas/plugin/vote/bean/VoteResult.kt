package com.callerex.gsl.gsl_saas.plugin.vote.bean

/**
 * Result of a vote: the ranking of who answered, fastest first.
 */
class VoteResult {
    var rankList: List<RankInfo>? = null

    class RankInfo {
        var userId: String? = null
        var userName: String? = null
        var duration: String? = null
    }
}
