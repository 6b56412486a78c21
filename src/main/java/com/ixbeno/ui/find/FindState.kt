/*
 * Empty model type that serves as FindViewModel's state and holds no fields.
 */
package com.ixbeno.ui.find

import com.adgvcxz.IModel

class FindState : IModel {

}
