package com.cyrezo.fora.archive;

import com.github.junrar.a_2;
import com.github.junrar.b.b_2;
import com.cyrezo.fora.util.core.task.VoidTask;
import java.io.File;
import java.io.FileNotFoundException;

final class RarOpenTask extends VoidTask
{
	@Override
	public Object compute() throws FileNotFoundException
	{
		return new a_2(new b_2((File)getArg(0)));
	}
}
