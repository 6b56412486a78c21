package com.ixbeno.ui.find

import com.adgvcxz.IModel as h_2

/**
 * Carries no fields; the find screen keeps no state here.
 */
class FindState : h_2 {

}
