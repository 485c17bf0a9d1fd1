/*
 * Holds an optional text and an optional button label.
 */
package com.soldador.hybridcontainer.modules.partner

data class PartnerTextBean(
    val text: String?,
    val buttonText: String?
)
