var eggs = [];
