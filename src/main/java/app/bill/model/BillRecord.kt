/*
 * Describes a single bill entry with a BigDecimal amount and a nullable type, name, date and
 * remarks.
 */
package app.bill.model

import java.io.Serializable
import java.math.BigDecimal

class BillRecord : Serializable {
    var id: Long = 0
    var billName: String? = ""

    var billType: Int? = null

    var billTypeName: String = ""

    var billAmount: BigDecimal? = null
    var billDate: String? = ""
    var remarks: String? = ""

}
