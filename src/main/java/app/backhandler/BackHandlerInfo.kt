/*
 * Value key for a back handler: equality compares owner and compositeKey.
 */
package app.backhandler

import app.util.HandlerInfo

data class BackHandlerInfo(
    val owner: Any,
    val compositeKey: Long,
) : HandlerInfo()
