package com.zaltaza.taxidriver.stack;

import java.util.Stack;

/**
 * The Flutter pages opened over the guide screen, last on top.
 */
public class PageStack extends Stack<PageModel> {
}
